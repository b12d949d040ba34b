package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The reply to binding a phone number: its state says whether the number is now bound.
 */
public class BindPhoneTempVo extends BaseVo {
}

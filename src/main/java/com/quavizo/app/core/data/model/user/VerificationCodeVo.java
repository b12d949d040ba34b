package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The reply to an SMS code request: its state says whether the code was sent.
 */
public class VerificationCodeVo extends BaseVo {
}

package com.quavizo.app.audit.data.model.recommended;

/**
 * Row marker: the "load more" footer under the guides of the recommend page.
 */
public class LoadMoreVo {
}

package com.quavizo.app.audit.data.model.information;

/**
 * Row marker: the title above the guides of the recommend page.
 */
public class InformationTitleVo {
}

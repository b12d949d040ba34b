package com.quavizo.app.aprajna.view.main;

import com.quavizo.app.aprajna.data.ServerPage;

/** The open-server table in its second style (module code 17). */
public class AopServerMainFragment2 extends AopServerMainFragment {

    @Override
    protected void genView(ServerPage page) {
        newTypeCreator.initServerPage2(mainContent, page);
    }
}

package com.fentafen.manager;

import com.android.volley.toolbox.HurlStack;

/**
 * The HTTP stack of ManagerApp's Volley queue.
 */
public class PPHurlStack extends HurlStack {

    public PPHurlStack() {
        super();
    }
}

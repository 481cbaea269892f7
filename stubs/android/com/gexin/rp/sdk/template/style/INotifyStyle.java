// Stand-in for the push server SDK's INotifyStyle, implemented by AbstractNotifyStyle.
package com.gexin.rp.sdk.template.style;

import com.gexin.rp.sdk.dto.GtReq;

public interface INotifyStyle {

    GtReq.ActionChain getActionChain();
}

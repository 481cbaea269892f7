// Stand-in for the push server SDK's PushType enum (only the constant the templates use).
package com.gexin.rp.sdk.base.em;

public enum PushType {
    NotifyMsg
}

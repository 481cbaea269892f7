// Stand-in for the push client SDK's GTTransmitMessage: a pass-through message's payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}

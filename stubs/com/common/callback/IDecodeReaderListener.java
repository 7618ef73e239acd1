// Stand-in for com.common.callback.IDecodeReaderListener of the absent Telpo device SDK (Java, as callers need).
package com.common.callback;

public interface IDecodeReaderListener {
    void onRecvData(byte[] data);
}

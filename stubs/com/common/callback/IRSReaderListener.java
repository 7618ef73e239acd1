// Stand-in for com.common.callback.IRSReaderListener of the absent Telpo device SDK (a listener the readers only pass on).
package com.common.callback;

public interface IRSReaderListener {
}

// Stand-in for com.common.callback.IInputListener of the absent Telpo device SDK (a listener the readers only pass on).
package com.common.callback;

public interface IInputListener {
}

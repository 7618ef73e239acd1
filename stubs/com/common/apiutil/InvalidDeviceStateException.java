// Stand-in for com.common.apiutil.InvalidDeviceStateException of the absent Telpo device SDK.
package com.common.apiutil;

public class InvalidDeviceStateException extends CommonException {
}

// Stand-in for com.common.apiutil.DeviceAlreadyOpenException of the absent Telpo device SDK.
package com.common.apiutil;

public class DeviceAlreadyOpenException extends CommonException {
}

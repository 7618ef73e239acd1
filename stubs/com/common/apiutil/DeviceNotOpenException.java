// Stand-in for com.common.apiutil.DeviceNotOpenException of the absent Telpo device SDK.
package com.common.apiutil;

public class DeviceNotOpenException extends CommonException {
}

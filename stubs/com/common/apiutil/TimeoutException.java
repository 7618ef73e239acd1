// Stand-in for com.common.apiutil.TimeoutException of the absent Telpo device SDK.
package com.common.apiutil;

public class TimeoutException extends CommonException {
}

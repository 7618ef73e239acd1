// Stand-in for com.common.apiutil.InternalErrorException of the absent Telpo device SDK.
package com.common.apiutil;

public class InternalErrorException extends CommonException {
}

// Stand-in for com.common.apiutil.NoClassObjectsException of the absent Telpo device SDK.
package com.common.apiutil;

public class NoClassObjectsException extends CommonException {
}

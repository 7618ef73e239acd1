// Stand-in for com.common.apiutil.CommonException of the absent Telpo device SDK: the base of its device errors.
package com.common.apiutil;

public class CommonException extends Exception {
}

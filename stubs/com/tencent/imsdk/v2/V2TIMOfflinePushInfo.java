// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}

// Stands in for the Tencent IM SDK (in memory).
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMGroupAtInfo implements Serializable {
}

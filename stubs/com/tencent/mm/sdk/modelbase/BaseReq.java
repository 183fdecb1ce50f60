// Stand-in for the WeChat SDK's base request (old libammsdk API, not served by any registry):
// transaction is the request's id.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}

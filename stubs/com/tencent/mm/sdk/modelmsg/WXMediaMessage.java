// Stand-in for the WeChat SDK's media message (old libammsdk API, not served by any registry):
// the media object to share and its thumbnail bytes.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;
}

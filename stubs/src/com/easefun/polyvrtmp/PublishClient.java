// Stand-in for the Polyv RTMP push SDK's publish client (com.easefun.polyvrtmp.PublishClient),
// named as a type only; no stream is ever published.
package com.easefun.polyvrtmp;

public class PublishClient {
}

package poly.live.watch.model;

import java.io.Serializable;

/**
 * 直播红包的查看结果；应用只关心请求是否成功，不读取其中的字段
 */
public class RedpacketInfo implements Serializable {
}

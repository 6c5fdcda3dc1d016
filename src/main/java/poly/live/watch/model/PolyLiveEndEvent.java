package poly.live.watch.model;

/**
 * 保利威直播已结束（轮询直播状态得到 end 时发出）
 */
public class PolyLiveEndEvent {
}

// Stand-in for the ijk player's track description.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}

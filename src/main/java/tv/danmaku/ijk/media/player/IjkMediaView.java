/*
 * Empty public class that declares no fields or methods.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaView {
}

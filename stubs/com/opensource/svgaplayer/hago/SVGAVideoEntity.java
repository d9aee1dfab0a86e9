// Stand-in for the SVGA player's parsed animation (a type only).
package com.opensource.svgaplayer.hago;

public class SVGAVideoEntity {
}

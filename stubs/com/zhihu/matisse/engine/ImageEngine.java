// Stand-in for the Matisse image picker's image loader interface; the system picker loads its own thumbnails.
package com.zhihu.matisse.engine;

/**
 * Empty here; Matisse's ImageEngine declares the image-loading methods.
 */
public interface ImageEngine {
}

// Stand-in for the Matisse image picker's Glide image loader.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Loads nothing here, unlike Matisse's, which loads through Glide.
 */
public class GlideEngine implements ImageEngine {
}

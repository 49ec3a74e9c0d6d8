/*
 * Empty subclass of the AndroidX FileProvider; all of its behaviour comes from the base class.
 */
package com.lc.pusihui.common.provider;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}

/*
 * Subclasses the AndroidX FileProvider without adding or overriding any members.
 */
package com.lanvavik.ttadlibrary.utils;

import androidx.core.content.FileProvider;

public class CustomTTFileProvider extends FileProvider {

}

package com.brarelia.call.pic.in.pic.photo.collage;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}

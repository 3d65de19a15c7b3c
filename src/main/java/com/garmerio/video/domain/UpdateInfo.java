package com.garmerio.video.domain;

public class UpdateInfo {
}

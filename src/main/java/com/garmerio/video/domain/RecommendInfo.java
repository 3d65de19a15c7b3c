package com.garmerio.video.domain;

public class RecommendInfo {
}

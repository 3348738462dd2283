/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change of zoom or of centre, which the stand-in
 * BaiduMap, drawing no map, takes and lets be.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}

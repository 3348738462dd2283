/*
 * Stand-in for Umeng update's UpdateResponse: the details of an available update. The stand-in
 * update check never finds one.
 */
package com.umeng.update;

public class UpdateResponse {
}

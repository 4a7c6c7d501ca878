/*
 * Holds the web address the splash screen opens when its animation ends.
 */
package jp.co.galnerix.afterfire;

public class Constants {
    static final String LAUNCH_URL = "http://launch.example/googleplay/";
}

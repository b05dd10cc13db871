/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth), which is not served and whose service is
 * not rebuilt here. The app only declares fields of these types.
 */
package com.tencent.tauth;

public class Tencent {
}

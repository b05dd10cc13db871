// Stand-in for the unserved com.kingja.loadsir library: the code only declares a field of this type and never creates or calls one.
package com.kingja.loadsir.core;

public class LoadService {
}

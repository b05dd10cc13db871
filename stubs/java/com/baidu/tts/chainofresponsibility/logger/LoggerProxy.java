// Stand-in for the unserved Baidu TTS SDK (com.baidu.tts.*): its log switch. When on, the stand-in SpeechSynthesizer logs what it is asked to speak.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static boolean printable = false;

    public static void printable(boolean printable) {
        LoggerProxy.printable = printable;
    }

    public static boolean isPrintable() {
        return printable;
    }
}

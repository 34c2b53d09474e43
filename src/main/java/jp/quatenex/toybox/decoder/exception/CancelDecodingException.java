package jp.quatenex.toybox.decoder.exception;

public class CancelDecodingException extends Exception {
}

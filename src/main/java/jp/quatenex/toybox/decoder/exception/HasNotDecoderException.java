package jp.quatenex.toybox.decoder.exception;

public class HasNotDecoderException extends Exception {
}

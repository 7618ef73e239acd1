// Stand-in for android.smartcardio.CardException of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

public class CardException extends Exception {
    public CardException(String message) {
        super(message);
    }

    public CardException(String message, Throwable cause) {
        super(message, cause);
    }
}

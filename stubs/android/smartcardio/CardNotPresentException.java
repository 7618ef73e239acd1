// Stand-in for android.smartcardio.CardNotPresentException of the absent card-reader library API.
package android.smartcardio;

public class CardNotPresentException extends CardException {
    public CardNotPresentException(String message) {
        super(message);
    }
}

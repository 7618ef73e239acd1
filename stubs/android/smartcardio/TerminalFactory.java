// Stand-in for android.smartcardio.TerminalFactory of the absent card-reader library API: its one provider is the
// tree's FennevioTerminalFactory, over the backend service that CardService hands it.
package android.smartcardio;

import android.smartcardio.fennevio.FennevioTerminalFactory;
import android.smartcardio.ipc.FennevioJNI;
import android.smartcardio.ipc.IBackendIPC;

public final class TerminalFactory {
    private final FennevioTerminalFactory spi = new FennevioTerminalFactory();
    private CardTerminals terminals;

    public static TerminalFactory getDefault() {
        return new TerminalFactory();
    }

    public void setCardService(IBackendIPC service) {
        terminals = spi.engineTerminals(FennevioJNI.Companion.getInstance(service));
    }

    public CardTerminals terminals() {
        return terminals != null ? terminals : ((TerminalFactorySpi) spi).engineTerminals();
    }
}

// Stand-in for the payment gateway's billing service, which cannot be had here: it takes an order and answers
// whether it was paid. It answers unpaid, unless a test has called payNext for the next order; the app never does.
package payment;

public class PaymentGateway {
    private static String[] next;

    /** For tests only: the next order answers paid, with these transaction ids and bank. */
    public static synchronized void payNext(String txnId, String bankTxnId, String bankName) {
        next = new String[]{txnId, bankTxnId, bankName};
    }

    /** Asks for payment of an order; unpaid unless payNext was called since the last order. */
    public static synchronized Result pay(String orderId, String amount) {
        String[] ids = next;
        next = null;
        return ids == null ? new Result(false, amount, "", "", "", "Payment not completed")
                : new Result(true, amount, ids[0], ids[1], ids[2], "Payment of Rs. " + amount + " received for order " + orderId);
    }

    public static class Result {
        public final boolean paid;
        public final String amount, txnId, bankTxnId, bankName, message;

        Result(boolean paid, String amount, String txnId, String bankTxnId, String bankName, String message) {
            this.paid = paid;
            this.amount = amount;
            this.txnId = txnId;
            this.bankTxnId = bankTxnId;
            this.bankName = bankName;
            this.message = message;
        }
    }
}

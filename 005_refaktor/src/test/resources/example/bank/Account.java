/*
 * Sample class for the tests: an account whose balance deposit raises and withdraw lowers.
 */
package bank;

public class Account {
    private int balance;

    public void deposit(int amount) {
        balance += amount;
    }

    public void withdraw(int amount) {
        balance -= amount;
    }

    public int getBalance() {
        return balance;
    }
}

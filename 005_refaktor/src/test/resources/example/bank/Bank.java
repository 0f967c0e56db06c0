/*
 * Sample source for extraction: payDay uses the parameter account three times beside the field
 * paid, and payAll's loop holds a continue that jumps out of any selection inside its body.
 */
package bank;

public class Bank {
    private int paid;

    public void payDay(Account account, int salary) {
        paid += salary;
        account.deposit(salary);
        account.deposit(salary / 10);
        account.withdraw(1);
    }

    public void payAll(Account[] accounts, int amount) {
        for (Account account : accounts) {
            if (account.getBalance() < 0) continue;
            account.deposit(amount);
            account.withdraw(1);
        }
    }
}

package se.elnolia.eto.norarc.javaframe;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
 * The environment window of a generated program. The user picks a message and an input
 * mediator, types the message's parameters separated by commas and presses Send; the generated
 * subclass's generateMessage() builds the message and inputs it to the mediator. Output edge
 * mediators write the messages leaving the system to the log.
 */
public abstract class MessageGUI extends JFrame {

    private final JComboBox<String> messageBox = new JComboBox<String>();
    private final JComboBox<String> mediatorBox = new JComboBox<String>();
    private final JTextField paramField = new JTextField(20);
    private final JTextArea log = new JTextArea(15, 40);
    private final HashMap<String, Mediator> mediators = new HashMap<String, Mediator>();

    public MessageGUI(String headerText) {
        super(headerText);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        log.setEditable(false);
        JButton send = new JButton("Send");
        send.addActionListener(e -> send());

        JPanel input = new JPanel(new GridLayout(0, 2));
        input.add(new JLabel("Message"));
        input.add(messageBox);
        input.add(new JLabel("Parameters (a, b, ...)"));
        input.add(paramField);
        input.add(new JLabel("Mediator"));
        input.add(mediatorBox);
        input.add(new JLabel());
        input.add(send);
        getContentPane().add(input, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
    }

    /* Offers messages of class c, listed under its simple name. */
    public void defMessage(Class c) {
        messageBox.addItem(c.getSimpleName());
    }

    /* Offers m as an input mediator under name. */
    public void defMediator(String name, Mediator m) {
        mediators.put(name, m);
        mediatorBox.addItem(name);
    }

    public void show() {
        pack();
        super.show();
    }

    public synchronized void addLog(String text) {
        log.append(text);
    }

    public String getSelectedMessage() {
        return (String) messageBox.getSelectedItem();
    }

    public String getSelectedMediator() {
        return (String) mediatorBox.getSelectedItem();
    }

    public int parToInt(Object par) {
        return Integer.parseInt(((String) par).trim());
    }

    public float parToFloat(Object par) {
        return Float.parseFloat(((String) par).trim());
    }

    /*
     * Builds the message named msg from the parameter strings in params and inputs it to med.
     */
    public abstract void generateMessage(String msg, Vector params, Mediator med);

    private void send() {
        Vector<String> params = new Vector<String>();
        String text = paramField.getText().trim();
        if (text.length() > 0) {
            for (String p : text.split(",")) {
                params.add(p.trim());
            }
        }
        generateMessage(getSelectedMessage(), params, mediators.get(getSelectedMediator()));
    }
}

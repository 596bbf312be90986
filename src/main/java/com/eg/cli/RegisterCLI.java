/*
 * Shows a Swing form that collects a manager's address, port, login, password and SSL choice, and
 * saves them as key#value lines in an account file. Pressing OK validates the port, login and
 * password in that order, encodes the password, writes the file under targetPath and exits the
 * JVM. main reads -ccf and -targetpath before the window is shown, because both change the file's
 * name or location.
 */
package com.eg.cli;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

// Swing window to register the CLI account credentials of a manager.
public class RegisterCLI extends JPanel implements ActionListener {

    /**
     * There are five labels, one per form row. Their order matches the indexes 0 to 4 used in the
     * constructor.
     */
    private String strLabel[] = { "Manager IP", "Port",
            "Login ID", "Password", "SSL Enabled" };

    private JTextField ipField, portField, loginIDField;

    private JPasswordField pwdField;

    private JRadioButton sslFieldYes, sslFieldNo;

    /**
     * This is the label count plus one, so 6. The grid uses row - 1 rows and the window size is
     * scaled from it.
     */
    private int row = strLabel.length + 1;

    /**
     * When set by -ccf, the entered Manager IP is put in front of the file name, so each manager
     * gets its own account file.
     */
    private boolean createNewAccount = false;

    private String CLI_Install_Dir = "./";

    /**
     * The default name is ".account". It is replaced by the full path when writeToFile runs.
     */
    private String fileName = ".account";

    /**
     * This is the directory for the account file. It is evaluated once at construction, so the
     * default is "./account", and main may overwrite it.
     */
    private String targetPath = CLI_Install_Dir + "account";

    /**
     * Lays out a padded border, a label/field grid in the centre and an OK/CLEAR button bar at the
     * bottom. This panel is the listener for both buttons.
     */
    public RegisterCLI() {
        BorderLayout mainLayout = new BorderLayout();
        setLayout(mainLayout);
        mainLayout.setHgap(10);
        JLabel jLabel = new JLabel("  ");
        add(jLabel, BorderLayout.NORTH);
        jLabel = new JLabel("  ");
        add(jLabel, BorderLayout.EAST);
        jLabel = new JLabel("  ");
        add(jLabel, BorderLayout.WEST);
        JPanel grid = new JPanel();
        // GridLayout(5, 1) with ten components ignores the column count and derives 10 / 5 = 2
        // columns. Each label therefore shares a row with its field.
        GridLayout gLayout = new GridLayout(row - 1, 1);
        gLayout.setHgap(5);
        gLayout.setVgap(5);
        grid.setLayout(gLayout);
        JLabel label;
        Font font = new Font("Verdana", Font.BOLD, 11);
        label = new JLabel(strLabel[0]);
        ipField = new JTextField(20);
        label.setLabelFor(ipField);
        ipField.setFont(font);
        label.setFont(font);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        ipField.setHorizontalAlignment(SwingConstants.LEADING);
        grid.add(label);
        grid.add(ipField);
        label = new JLabel(strLabel[1]);
        portField = new JTextField(20);
        label.setLabelFor(portField);
        label.setFont(font);
        portField.setFont(font);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        portField.setHorizontalAlignment(SwingConstants.LEADING);
        grid.add(label);
        grid.add(portField);
        label = new JLabel(strLabel[2]);
        label.setFont(font);
        loginIDField = new JTextField(20);
        loginIDField.setFont(font);
        label.setLabelFor(loginIDField);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        loginIDField.setHorizontalAlignment(SwingConstants.LEADING);
        grid.add(label);
        grid.add(loginIDField);
        label = new JLabel(strLabel[3]);
        label.setFont(font);
        pwdField = new JPasswordField(20);
        pwdField.setFont(font);
        pwdField.setEchoChar('*');
        label.setLabelFor(pwdField);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        pwdField.setHorizontalAlignment(SwingConstants.LEADING);
        grid.add(label);
        grid.add(pwdField);
        label = new JLabel(strLabel[4]);
        label.setFont(font);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setVerticalAlignment(SwingConstants.BOTTOM);
        sslFieldYes = new JRadioButton("Yes");
        sslFieldNo = new JRadioButton("No");
        // No is preselected, and the ButtonGroup keeps exactly one of the two selected.
        sslFieldNo.setSelected(true);
        ButtonGroup group = new ButtonGroup();
        group.add(sslFieldYes);
        group.add(sslFieldNo);
        sslFieldYes.setFont(font);
        sslFieldNo.setFont(font);
        JPanel rPanel = new JPanel();
        rPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
        rPanel.add(sslFieldYes);
        rPanel.add(sslFieldNo);
        grid.add(label);
        grid.add(rPanel);
        JPanel bPanel = new JPanel();
        bPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JButton okButton = new JButton("OK");
        okButton.setFont(font);
        bPanel.add(okButton);
        okButton.addActionListener(this);
        JButton clearButton = new JButton("CLEAR");
        clearButton.setFont(font);
        bPanel.add(clearButton);
        clearButton.addActionListener(this);
        add(grid, BorderLayout.CENTER);
        add(bPanel, BorderLayout.SOUTH);
    }

    /**
     * Dispatches on the button text. "OK" validates the input and saves the file, and "CLEAR"
     * resets the form.
     */
    public void actionPerformed(ActionEvent ae) {
        String str = ((JButton) ae.getSource()).getText();
        if (str.equalsIgnoreCase("ok")) {
            Validator vald = new Validator();
            String strError = "Please enter the valid";
            String ipAddr = ipField.getText();
            String port = portField.getText();
            // Each failed check shows a dialog naming the field and returns, so nothing is written
            // until port, login and password all pass.
            boolean flag = vald.isValidPort(port);
            if (!flag) {
                JOptionPane.showMessageDialog(this, strError + " \'Port\'");
                return;
            }
            String loginID = loginIDField.getText();
            flag = vald.isValidUser(loginID);
            if (!flag) {
                JOptionPane.showMessageDialog(this, strError + " \'Login ID\'");
                return;
            }
            String pwrd = pwdField.getText();
            flag = vald.isValidPwd(pwrd);
            if (!flag) {
                JOptionPane.showMessageDialog(this, strError + " \'Password\'");
                return;
            }
            // The prefix is added at save time, so with -ccf the file is named after the IP typed
            // in the form.
            if (createNewAccount) {
                fileName = ipAddr + fileName;
            }
            String enc_pwrd = encrypt(pwrd);
            java.util.ArrayList list = new java.util.ArrayList();

            // formatting is important! # it will separate key and value.
            list.add("mgrip" + "#" + ipAddr);
            list.add("mgrport" + "#" + port);
            list.add("user" + "#" + loginID);
            list.add("pwd" + "#" + enc_pwrd);
            // Since the group keeps exactly one button selected, exactly one ssl line is added.
            if (sslFieldYes.isSelected()) {
                list.add("ssl#yes");
            }
            if (sslFieldNo.isSelected()) {
                list.add("ssl#no");
            }
            writeToFile(list);
            // The JVM exits after the write attempt, even when writeToFile only printed an error.
            System.exit(0);
        } else if (str.equalsIgnoreCase("clear")) {
            String emptyStr = "";
            ipField.setText(emptyStr);
            portField.setText(emptyStr);
            loginIDField.setText(emptyStr);
            pwdField.setText(emptyStr);
            sslFieldNo.setSelected(true);
        }
    }

    // The entire content we prepared gets written to a file.
    private void writeToFile(java.util.ArrayList list) {
        // Only a message is printed here, and the write still goes ahead.
        if (list == null || list.size() == 0) {
            System.out.println("Please enter the values.");
        }
        BufferedWriter bw = null;
        try {
            // The directory must exist before the stream is opened. createDir exits the JVM if the
            // directory cannot be made.
            createDir();
            // The file name becomes targetPath, the system separator and the name, for example
            // "./account/.account" without -ccf.
            fileName = targetPath + System.getProperty("file.separator") + fileName;
            FileOutputStream fos = new FileOutputStream(fileName);
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos));
            bw = new BufferedWriter(pw);
            // A blank first line is written before the key#value entries.
            bw.newLine();
            for (int i = 0; i < list.size(); i++) {
                String data = (String) list.get(i);
                bw.write(data, 0, data.length());
                bw.newLine();
            }
            bw.flush();
            bw.close();
        } catch (IOException e) {
            System.out.println("Error while writing the credential to the file.");
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                    bw = null;
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * Returns at once if targetPath already exists. Otherwise it creates all missing parent
     * directories, and if mkdirs returns false or throws, it prints an error and exits with status
     * 1.
     */
    private void createDir() {
        boolean result = false;
        try {
            File f = new File(targetPath);
            if (f.exists()) {
                return;
            }
            result = f.mkdirs();
        } catch (Exception e) {
            System.out.println("Error : Cannot create the Directory.");
        }
        if (!result) {
            System.out.println("Error : Cannot create the Directory.");
            System.exit(1);
        }
    }

    /**
     * Encrypt the password
     * 
     * @param pwrd the plain password
     * @return the encoded bytes joined by ':'
     */
    private String encrypt(String pwrd) {
        final int key = 124;
        String enc_pwrd = "";
        byte bt[] = pwrd.getBytes();

        // Each byte becomes key - byte + 3*i, narrowed to a byte, using the platform default
        // charset's bytes. For "AB" (65, 66): i=0 gives 59 and i=1 gives 61.
        for (int i = 0; i < bt.length; i++) {
            bt[i] = (byte) (key - bt[i] + (i * 3));
            if (i == 0) {
                enc_pwrd = enc_pwrd + bt[i];
            } else {
                // Later values are put in front with ':', so the output lists them in reverse, for
                // example "61:59" for "AB".
                enc_pwrd = bt[i] + ":" + enc_pwrd;
            }
        }
        return enc_pwrd;
    }

    /**
     * Wraps this panel in a frame. Closing the frame exits the JVM.
     */
    public void createRegisterWindow() {
        JFrame frame = new JFrame("RegisterCLI");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(this);
        frame.pack();
        // The size is scaled from row (6), giving 360 by 222 pixels. It is applied after pack, so
        // it overrides the packed size.
        frame.setSize(row * 60, row * 37);
        frame.setResizable(false);
        frame.setVisible(true);
        // The icon image is loaded by file name relative to the working directory and scaled to
        // 300 by 300.
        frame.setIconImage(Toolkit.getDefaultToolkit().getImage("eg_manager.gif").getScaledInstance(300,
                300, Image.SCALE_SMOOTH));
    }

    /**
     * Flags are matched without regard to case, and they must be applied before the window is
     * created.
     */
    public static void main(String args[]) {
        RegisterCLI rgtrCli = new RegisterCLI();

        for (int i = 0; i < args.length; i++) {
            if (args[i].equalsIgnoreCase("-ccf")) {
                rgtrCli.createNewAccount = true;
            }
            if (args[i].equalsIgnoreCase("-targetpath")) {
                // Takes the next argument as the directory and skips over it with the
                // pre-increment.
                rgtrCli.targetPath = args[++i];
            }
        }
        rgtrCli.createRegisterWindow();
    }
}

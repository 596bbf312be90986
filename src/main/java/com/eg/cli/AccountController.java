/*
 * Builds a Swing form for entering a manager account, checks each entry, logs in to the manager
 * through URLConnect to confirm the credentials, and saves the account as a text file of key#value
 * lines named after the Manager ID. In modify mode the constructor prefills the form from stored
 * credentials. When VALIDATE is pressed, actionPerformed runs the checks, logs in through
 * validate, and saves through writeToFile and createDir. createRegisterWindow places the panel in
 * a frame. The fields action, oldMgrID and defaultIDEnabled carry state from construction and
 * validation into the save step, and a successful save ends the process.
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class provides members to create a GUI screen for adding a new
 * Account or modifying an existing one.
 * 
 * The entered details are validated against the manager and, on success,
 * written into the account file.
 * 
 */

public class AccountController extends JPanel implements ActionListener,
        FocusListener {

    private JTextField ipField, portField, loginIDField, managerIDField;

    private JRadioButton sslFieldYes, exUsrFieldYes, sslFieldNo, exUsrFieldNo;

    private JPasswordField pwdField;

    /**
     * Holds "add" unless the constructor is given "modify"; focusLost, the old-file removal after
     * a save and the window title all read it.
     */
    private String action = "add";

    /**
     * Operation name as passed in; unlike action it is stored for any value, and actionPerformed
     * tests it against "add" for the duplicate-ID check.
     */
    private String operation;

    /**
     * Label texts in the order the constructor adds the rows, each taken with ++i, so adding a row
     * means keeping this array and the code order aligned.
     */
    private String[] strLabel = { "Manager IP / Host name", "Port",
            "SSL Enabled", "eG Login ID", "eG Password",
            "Allow this account for all users", "Manager ID" };

    /**
     * Equals 8 with seven labels; the grid uses row - 1 = 7 rows and createRegisterWindow sizes
     * the frame from it, 8 * 50 by 8 * 36 = 400 by 288 pixels.
     */
    private int row = strLabel.length + 1;

    /**
     * Manager ID the account had before editing; used to find and remove its file when a
     * modification renames the account.
     */
    private String oldMgrID;

    /**
     * When set, writeToFile names the file after the IP field instead of the Manager ID field.
     */
    private boolean defaultIDEnabled = false;

    /**
     * Constructor
     * 
     */
    public AccountController() {
        // Opens in add mode with no stored account, so every field starts empty or at its default.
        this("add", null);
    }

    /**
     * In modify mode the stored credentials are fetched and must belong to the current user; the
     * list is read as keys each followed by their value, so every lookup takes the element at
     * indexOf(key) + 1.
     */
    public AccountController(String operation, String oldMgrID) {
        this.operation = operation;
        ArrayList credentialList = null;
        if (operation.equalsIgnoreCase("modify")) {
            this.action = operation;
            this.oldMgrID = oldMgrID;
            credentialList = CLIConfigInfo.getCredentials(oldMgrID);
            boolean status = CLIConfigInfo.isValidCurrentUser(credentialList);
            if (!status) {
                System.out
                        .println("Error: Current user authentication failed for this account");
                // Exits with status 0 on this failure too, before any component is built.
                System.exit(0);
            }
        }
        int i = -1;

        boolean isEmpty = false;
        // An empty or absent list skips every prefill below, leaving defaults such as SSL No and
        // allow-all Yes and a blank Manager ID.
        if (credentialList == null || credentialList.size() == 0) {
            isEmpty = true;
        }
        BorderLayout borderLayout = new BorderLayout();
        setLayout(borderLayout);
        borderLayout.setHgap(10);
        JLabel label = new JLabel("  ");
        this.add(label, BorderLayout.NORTH);
        label = new JLabel("  ");
        add(label, BorderLayout.EAST);
        label = new JLabel("  ");
        add(label, BorderLayout.WEST);

        JPanel pan = new JPanel();
        // Fourteen components go into a grid declared with 7 rows and 1 column; with rows nonzero
        // GridLayout derives the columns from the count, (14 + 7 - 1) / 7 = 2, so each label sits
        // left of its field.
        GridLayout gridLayout = new GridLayout(row - 1, 1);
        gridLayout.setHgap(5);
        gridLayout.setVgap(5);
        pan.setLayout(gridLayout);
        Font fnt = new Font("Verdana Unicode", Font.BOLD, 11);

        JLabel ipLabel = new JLabel(strLabel[++i]);
        ipField = new JTextField(20);
        ipLabel.setLabelFor(ipField);
        ipField.setFont(fnt);
        ipLabel.setFont(fnt);
        ipLabel.setHorizontalAlignment(SwingConstants.LEFT);
        ipField.setHorizontalAlignment(SwingConstants.LEADING);
        // Only the IP field reports focus changes; leaving it lets focusLost copy the IP into an
        // empty Manager ID in add mode.
        ipField.addFocusListener(this);
        if (!isEmpty) {
            int cnt = credentialList.indexOf("mgrip");
            if (cnt != -1) {
                ipField.setText((String) credentialList.get(cnt + 1));
            }
        }
        pan.add(ipLabel);
        pan.add(ipField);

        JLabel portLabel = new JLabel(strLabel[++i]);
        portField = new JTextField(20);
        portLabel.setLabelFor(portField);
        portLabel.setFont(fnt);
        portField.setFont(fnt);
        portLabel.setHorizontalAlignment(SwingConstants.LEFT);
        portField.setHorizontalAlignment(SwingConstants.LEADING);
        if (!isEmpty) {
            int cnt = credentialList.indexOf("mgrport");
            if (cnt != -1) {
                portField.setText((String) credentialList.get(cnt + 1));
            }
        }
        pan.add(portLabel);
        pan.add(portField);

        JLabel sslLabel = new JLabel(strLabel[++i]);
        sslLabel.setFont(fnt);
        sslLabel.setHorizontalAlignment(SwingConstants.LEFT);
        sslLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        sslFieldYes = new JRadioButton("Yes");
        sslFieldNo = new JRadioButton("No");
        // No is the default; a stored "ssl" value of yes, in any case, also selects Yes, and any
        // other value keeps No.
        sslFieldNo.setSelected(true);
        if (!isEmpty) {
            int cnt = credentialList.indexOf("ssl");
            if (cnt != -1
                    && ((String) credentialList.get(cnt + 1))
                            .equalsIgnoreCase("yes")) {
                sslFieldYes.setSelected(true);
            }
        }
        // Both buttons may be selected at this point; ButtonGroup.add keeps the first selected
        // button it receives and deselects later ones, and Yes is added first, so a stored yes
        // wins.
        ButtonGroup btnGroupssl = new ButtonGroup();
        btnGroupssl.add(sslFieldYes);
        btnGroupssl.add(sslFieldNo);
        sslFieldYes.setFont(fnt);
        sslFieldNo.setFont(fnt);
        JPanel pan_sslRad = new JPanel();
        pan_sslRad.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
        pan_sslRad.add(sslFieldYes);
        pan_sslRad.add(sslFieldNo);
        pan.add(sslLabel);
        pan.add(pan_sslRad);

        JLabel loginIDLabel = new JLabel(strLabel[++i]);
        loginIDLabel.setFont(fnt);
        loginIDField = new JTextField(20);
        loginIDField.setFont(fnt);
        loginIDLabel.setLabelFor(loginIDField);
        loginIDLabel.setHorizontalAlignment(SwingConstants.LEFT);
        loginIDField.setHorizontalAlignment(SwingConstants.LEADING);

        if (!isEmpty) {
            // The key "eguser" is tried first, then "user"; if neither is present the field stays
            // empty.
            int cnt = credentialList.indexOf("eguser");
            if (cnt == -1) {
                cnt = credentialList.indexOf("user");
            }
            if (cnt != -1) {
                loginIDField.setText((String) credentialList.get(cnt + 1));
            }
        }
        pan.add(loginIDLabel);
        pan.add(loginIDField);

        JLabel pwdLabel = new JLabel(strLabel[++i]);
        pwdLabel.setFont(fnt);
        pwdField = new JPasswordField(20);
        pwdField.setFont(fnt);
        pwdField.setEchoChar('*');
        pwdLabel.setLabelFor(pwdField);
        pwdLabel.setHorizontalAlignment(SwingConstants.LEFT);
        pwdField.setHorizontalAlignment(SwingConstants.LEADING);
        if (!isEmpty) {
            int cnt = credentialList.indexOf("pwd");
            if (cnt != -1) {
                String str = (String) credentialList.get(cnt + 1);
                pwdField.setText(str);

            }
        }
        pan.add(pwdLabel);
        pan.add(pwdField);

        JLabel exUsrLabel = new JLabel(strLabel[++i]);
        exUsrLabel.setFont(fnt);
        exUsrLabel.setHorizontalAlignment(SwingConstants.LEFT);
        exUsrLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        exUsrFieldYes = new JRadioButton("Yes");
        exUsrFieldNo = new JRadioButton("No");
        // Yes is the default; only a stored "allowallusers" value equal to no, ignoring case,
        // switches to No.
        exUsrFieldYes.setSelected(true);
        if (!isEmpty) {
            int cnt = credentialList.indexOf("allowallusers");
            if (cnt != -1
                    && ((String) credentialList.get(cnt + 1))
                            .equalsIgnoreCase("no")) {
                exUsrFieldNo.setSelected(true);
                exUsrFieldYes.setSelected(false);
            }
        }
        ButtonGroup btnGroupexUsr = new ButtonGroup();
        btnGroupexUsr.add(exUsrFieldYes);
        btnGroupexUsr.add(exUsrFieldNo);
        exUsrFieldYes.setFont(fnt);
        exUsrFieldNo.setFont(fnt);
        JPanel pan_exUsr = new JPanel();
        pan_exUsr.setLayout(new FlowLayout(FlowLayout.LEADING, 5, 5));
        pan_exUsr.add(exUsrFieldYes);
        pan_exUsr.add(exUsrFieldNo);
        pan.add(exUsrLabel);
        pan.add(pan_exUsr);

        JLabel managerIDLabel = new JLabel(strLabel[++i]);
        managerIDField = new JTextField(20);
        managerIDLabel.setLabelFor(managerIDField);
        managerIDLabel.setFont(fnt);
        managerIDField.setFont(fnt);
        managerIDLabel.setHorizontalAlignment(SwingConstants.LEFT);
        managerIDField.setHorizontalAlignment(SwingConstants.LEADING);
        if (!isEmpty) {
            // Filled from the constructor argument rather than the list, and only when credentials
            // were found.
            managerIDField.setText(oldMgrID);
        }
        pan.add(managerIDLabel);
        pan.add(managerIDField);

        JPanel pan_button = new JPanel();
        pan_button.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JButton vButton = new JButton("VALIDATE");
        vButton.setFont(fnt);
        pan_button.add(vButton);
        // Both buttons share this panel as listener, and actionPerformed tells them apart by their
        // text, so renaming a button changes which branch runs.
        vButton.addActionListener(this);
        JButton clButton = new JButton("CLEAR");
        clButton.setFont(fnt);
        pan_button.add(clButton);
        clButton.addActionListener(this);

        this.add(pan, BorderLayout.CENTER);
        this.add(pan_button, BorderLayout.SOUTH);
    }

    /**
     * This method implements the events of the JTextField ip
     * 
     * @param FocusEvent
     *            instance
     */
    public void focusLost(FocusEvent e) {
        // In add mode an empty Manager ID takes the current IP text, so typing hostA and tabbing
        // away proposes hostA as the ID; in modify mode the ID is never overwritten here.
        String vl = managerIDField.getText();

        if (!action.equalsIgnoreCase("modify")) {
            if (vl == null || vl.length() <= 0) {
                String s = ipField.getText();
                managerIDField.setText(s);
            }
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Handles the VALIDATE and CLEAR buttons
     * 
     * @param ActionEvent
     *            instance
     */

    public void actionPerformed(ActionEvent e) {
        // Buttons are identified by label ignoring case; VALIDATE runs the checks, login and save,
        // and CLEAR empties the form.
        String buttonName = ((JButton) (e.getSource())).getText();
        if (buttonName.equalsIgnoreCase("VALIDATE")) {
            Validator validator = new Validator();

            // Each check below shows one message and returns, so only the first invalid field is
            // reported and nothing reaches the manager until all pass.
            String msg = "Please enter the valid";
            String ip = ipField.getText();
            if (ip == null || ip.length() == 0) {
                JOptionPane.showMessageDialog(this, msg + " 'Manager IP \\ Host name'");
                return;
            }
            String port = portField.getText();
            boolean status = validator.isValidPort(port);
            if (!status) {
                JOptionPane.showMessageDialog(this, msg + " 'Port'");
                return;
            }
            String id = loginIDField.getText();
            status = validator.isValidUser(id);

            if (!status) {
                JOptionPane.showMessageDialog(this, msg + " 'Login ID'");
                return;
            }
            char[] tst = pwdField.getPassword();
            String pwdstr = new String(tst);
            status = validator.isValidPwd(pwdstr);
            if (!status) {
                JOptionPane.showMessageDialog(this, msg + " 'Password'");
                return;
            }
            String mgrID = managerIDField.getText();
            // The literal text "null" is rejected as well as an empty ID.
            if (mgrID == null || mgrID.equals("")
                    || mgrID.equalsIgnoreCase("null")) {
                JOptionPane.showMessageDialog(this, msg + " 'Manager ID'");
                return;
            }
            int i = mgrID.indexOf(" ");
            if (i > -1) {
                JOptionPane.showMessageDialog(this,
                                " Blank space is not allowed in 'Manager ID'");
                return;
            }
            status = validator.isValidMgrID(mgrID);
            if (!status) {
                JOptionPane.showMessageDialog(this,
                    " Special characters are not allowed in 'Manager ID'");
                return;
            }

            // A new account, or a modification that changes the ID, must not reuse an existing
            // account file; keeping the same ID in modify mode skips this so the file is
            // overwritten.
            if (operation.equalsIgnoreCase("add") || !mgrID.equals(oldMgrID)) {
                String accFname = CLIConfigInfo.Accounts_File_Dir
                        + CLIConfigInfo.separator + mgrID
                        + CLIConfigInfo.suffix;
                File accFile = new File(accFname);
                if (accFile.exists()) {
                    JOptionPane.showMessageDialog(this,
                            "Manager ID already exist, please enter new one");
                    return;
                }
            }
            // The password is encrypted once here, and that same value is both sent for login and
            // stored under pwd.
            String encryptedPwd = CLIConfigInfo.AESencrypt(pwdstr);

            String userStatus = "";
            if (sslFieldYes.isSelected()) {
                userStatus = validate(ip, port, id, encryptedPwd, true);
            } else {
                userStatus = validate(ip, port, id, encryptedPwd, false);
            }
            String secManagerIP = "";
            String secManagerPort = "";
            String usesSSL = "";
            // A reply with a comma after its first character carries extra values; each pass takes
            // four tokens in order (status, secondary manager IP, port, SSL flag) and later groups
            // overwrite earlier ones, so "LOGIN_SUCCESS,hostB,8443,true" gives status
            // LOGIN_SUCCESS, host hostB, port 8443 and SSL true.
            if (null != userStatus && userStatus.indexOf(",") > 0) {
                StringTokenizer tokenizer = new StringTokenizer(userStatus, ",");
                while (tokenizer.hasMoreTokens()) {
                    userStatus = tokenizer.nextToken();
                    secManagerIP = tokenizer.nextToken();
                    secManagerPort = tokenizer.nextToken();
                    usesSSL = tokenizer.nextToken();
                }
            }
            // Only an exact LOGIN_SUCCESS status saves the account; null or EXCEPTION reports a
            // communication problem, and any other text is shown as the error.
            if (userStatus != null && userStatus.equals("LOGIN_SUCCESS")) {

                String val = managerIDField.getText();
                if (val.length() == 0) {
                    int option = JOptionPane.showConfirmDialog(this,
                                    "By defalut, Manager IP is considered as"
                                            + " Manager ID. Do you want to continue?",
                                    "Confirm", JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE, null);
                    if (option == JOptionPane.NO_OPTION) {
                        managerIDField.requestFocus();
                        return;
                    } else {
                        defaultIDEnabled = true;
                    }
                }

                // Each entry becomes one key#value line; IP, port and SSL are stored as entered,
                // while the login ID, the OS user running this program and the allow-all choice go
                // through AESencrypt.
                String systemUser = System.getProperty("user.name");
                ArrayList list = new ArrayList();
                list.add("mgrip#" + ip);
                list.add("mgrport#" + port);
                if (sslFieldYes.isSelected()) {
                    list.add("ssl#yes");
                }
                if (sslFieldNo.isSelected()) {
                    list.add("ssl#no");
                }
                list.add("eguser#" + CLIConfigInfo.AESencrypt(id));
                list.add("pwd#" + encryptedPwd);
                list.add("systemuser#" + CLIConfigInfo.AESencrypt(systemUser));

                if (exUsrFieldYes.isSelected()) {
                    list.add("allowallusers#" + CLIConfigInfo.AESencrypt("yes"));
                }
                if (exUsrFieldNo.isSelected()) {
                    list.add("allowallusers#" + CLIConfigInfo.AESencrypt("no"));
                }
                // Secondary manager lines are added only when the login reply supplied an IP;
                // secssl is written only for a flag of true or false, ignoring case.
                if (secManagerIP != null && secManagerIP.length() > 0) {
                    list.add("secmgrip#" + secManagerIP);
                    list.add("secmgrport#" + secManagerPort);
                    if (usesSSL.equalsIgnoreCase("true")) {
                        list.add("secssl#yes");
                    } else if (usesSSL.equalsIgnoreCase("false")) {
                        list.add("secssl#no");
                    }
                }
                // On a failed write the form stays open and the old account file is left in place.
                if (!writeToFile(list)) {
                    JOptionPane.showMessageDialog(this,
                            "Error while writing the credential to the file.",
                            null, JOptionPane.ERROR_MESSAGE, null);
                    return;
                }
                /*
                 * Here we are checking the Manager ID is changed or not It
                 * would happen only in Account modification stage, if ID is
                 * changed then old account will be deleted
                 */
                if (action.equals("modify")) {
                    // The old file is removed only after the new one was written and only when the
                    // ID changed, so a failed save keeps the original account.
                    String accountPath = CLIConfigInfo.Accounts_File_Dir
                            + CLIConfigInfo.separator + oldMgrID
                            + CLIConfigInfo.suffix;
                    File file = new File(accountPath);
                    if (file.exists()) {
                        if (!val.equals(oldMgrID)) {
                            file.delete();
                        }
                    }
                }
                // The success icon is loaded from the images folder under the install directory.
                String iconPath = CLIConfigInfo.CLI_Install_Dir
                        + CLIConfigInfo.separator + "images"
                        + CLIConfigInfo.separator + "icon_okay.gif";
                Image img = Toolkit.getDefaultToolkit().getImage(iconPath);

                JOptionPane.showMessageDialog(this,
                                "Registered Successfully.", null,
                                JOptionPane.PLAIN_MESSAGE, new ImageIcon(
                                        img));

                // Registration ends the process, so one run saves at most one account.
                System.exit(0);
            } else if (userStatus == null || userStatus.equals("EXCEPTION")) {
                JOptionPane.showMessageDialog(this,
                                "Problem in communicating with the manager !",
                                null, JOptionPane.WARNING_MESSAGE, null);
            } else {
                JOptionPane.showMessageDialog(this, userStatus, null,
                        JOptionPane.ERROR_MESSAGE, null);
            }

        } else if (buttonName.equalsIgnoreCase("clear")) {
            // CLEAR resets SSL to No but leaves the allow-all choice as it is.
            ipField.setText("");
            portField.setText("");
            loginIDField.setText("");
            pwdField.setText("");
            sslFieldNo.setSelected(true);
            managerIDField.setText("");
        }
    }

    /**
     * Sends the login ID and the given password value to CLIUserAuthServlet on the given manager,
     * with SSL as chosen, and returns the status URLConnect reports after connecting; callers
     * treat LOGIN_SUCCESS, EXCEPTION and null specially and show any other text as the error.
     */
    public String validate(String ip, String port, String id,
            String encPwd, boolean ssl) {
        URLConnect urlConnect = new URLConnect();
        urlConnect.setManagerIP(ip);
        urlConnect.setManagerPort(port);
        urlConnect.setSSLEnabled(ssl);
        Hashtable hashtable = new Hashtable();
        hashtable.put("login_id", id);
        hashtable.put("login_pwd", encPwd);
        urlConnect.setResource(hashtable);
        urlConnect.setServerFile("CLIUserAuthServlet");
        urlConnect.connect();
        return urlConnect.getLoginStatus();
    }

    /**
     * This Mthod writes the Account details into the file
     * 
     * @return false when the file could not be written
     */
    private boolean writeToFile(ArrayList list) {
        if (list == null || list.size() == 0) {
            System.out.println("Please enter the values.");
        }
        final String encoding = "UTF-8";
        BufferedWriter writer = null; //wrtites the account information into the output file
        try {
            // The accounts directory must exist before the stream opens; createDir ends the
            // process if it cannot be made.
            createDir();  //creates a directory 

            StringBuffer fileName = new StringBuffer();
            fileName.append(CLIConfigInfo.Accounts_File_Dir);
            fileName.append(CLIConfigInfo.separator);
            /*
             * When the account is saved without a Manager ID, the
             * Manager IP is used as the Manager ID
             */
            if (defaultIDEnabled) {
                fileName.append(ipField.getText());
            } else {
                fileName.append(managerIDField.getText());
            }
            fileName.append(CLIConfigInfo.suffix);
            // FileOutputStream truncates any existing file of that name, which is how a
            // modification with an unchanged ID replaces the old account.
            FileOutputStream fos = new FileOutputStream(fileName.toString());
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(
                    fos, encoding));
            writer = new BufferedWriter(pw);
			String str;
            for (int i = 0; i < list.size(); i++) {
               str = (String) list.get(i);
                writer.write(str, 0, str.length());
                writer.newLine();
            }
            writer.flush();
            writer.close();
            // PrintWriter records write errors instead of throwing them, so checkError decides the
            // result after the flush and close.
            return !pw.checkError();
        } catch (IOException e) {
            System.out.println("Error while writing the credential to the file.");
            return false;
        } finally {
            // Closing an already closed Writer has no effect; this close matters only when an
            // exception skipped the one above.
            try {
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
            } catch (IOException excp) {
            }
        }
    }

    /**
     * Creates the accounts directory with any missing parents and returns at once if it already
     * exists; a failed mkdirs or an exception leaves result false and ends the process with status
     * 1.
     */
    private void createDir() {
        boolean result = false;
        try {
            File f = new File(CLIConfigInfo.Accounts_File_Dir);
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
     * The frame title follows action, and closing the frame exits the process; the fixed size set
     * after pack replaces the packed size.
     */
    public void createRegisterWindow() {
        String winName = "Add New Account";
        if (action.equalsIgnoreCase("modify")) {
            winName = "Modify Account";
        }
        JFrame f = new JFrame(winName);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.getContentPane().add(this);
        f.pack();
        f.setSize(row * 50, row * 36);
        f.setResizable(false);
        f.setVisible(true);
        Toolkit toolKit = Toolkit.getDefaultToolkit();
        Image img = toolKit.getImage("");
        f.setIconImage(img.getScaledInstance(300, 300, Image.SCALE_SMOOTH));
    }

    /**
     * @param args
     *            String type parameter arrays
     */
    public static void main(String[] args) {
        // Starts in add mode with an empty form.
        new AccountController().createRegisterWindow();

    }
}

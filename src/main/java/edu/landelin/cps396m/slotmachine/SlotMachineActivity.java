/*
 * Runs a three-reel slot game. Bet opens a dialog that stores the wager, and Spin draws a random
 * symbol for each reel, shows it and calls Payment. Payment scores the reels and updates the
 * points, bet and paid views. Reset and the loss check in Payment both restore the starting 64
 * points. The reel views are found once in onCreate, while the score views are looked up again by
 * each method that writes them. Bet must set a positive wager before Spin will draw.
 */
package edu.landelin.cps396m.slotmachine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class SlotMachineActivity extends Activity {
	ImageView slot1;
	ImageView slot2;
	ImageView slot3;
	TextView currentPoints;
	TextView bet;
	TextView paid;
	/**
	 * Symbol indexes 0 to 5 from the latest spin, which Payment reads; they stay null until the
	 * first spin.
	 */
	Integer s1;
	Integer s2;
	Integer s3;
	/**
	 * Player's points; they start at 64 and go back to 64 on Reset or when a spin leaves them at
	 * zero or below.
	 */
	Integer cp = 64;
	/**
	 * Current bet, set by the Bet dialog; Spin only runs while it is above zero, and it carries
	 * over between spins until it is changed or cleared.
	 */
	Integer b = 0;
	Integer pay = 0;
	/** Reel symbols by draw, in the order Payment pays them. */
	int[] symbols = {R.drawable.num7, R.drawable.bar, R.drawable.bell,
			R.drawable.cherry, R.drawable.grape, R.drawable.orange};
	

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slot_machine);

        slot1 = findViewById(R.id.slot1);
		slot2 = findViewById(R.id.slot2);
		slot3 = findViewById(R.id.slot3);
		
    }
    
    
    public void Spin(View view){
    	
    	Random randomGenerator = new Random();
		
        if(b>0){
        	// Only the last of the ten draws is kept; each nextInt(6) gives an index 0 to 5 into
        	// symbols.
        	for(int i=1; i<=10; i++) {
        		s1 = randomGenerator.nextInt(6);
        		s2 = randomGenerator.nextInt(6);
        		s3 = randomGenerator.nextInt(6);
        	}
        	slot1.setImageResource(symbols[s1]);
        	slot2.setImageResource(symbols[s2]);
        	slot3.setImageResource(symbols[s3]);
        	Payment();
        }
        else
        	Toast.makeText(getApplicationContext(), "Please enter a bet", Toast.LENGTH_SHORT).show();
    }
    
    
    public void Payment(){
    	
    	// The score views are looked up on each call because onCreate does not assign them.
    	currentPoints = findViewById(R.id.current_points);
		bet = findViewById(R.id.bet);
		paid = findViewById(R.id.paid);
		
        // Per reel, 0 adds 30, 1 adds 15, 2 adds 10, and 3 to 5 add nothing. Reels 0, 1, 4 add 45.
        pay=0;
        switch(s1){
        case 0:
        	pay+=30;
        	break;
        
        case 1:
        	pay+=15;
        	break;
        
        case 2:    	
        	pay+=10;
        	break;
        	
        case 3:    	
        	pay+=0;
        	break;
        	
        case 4:    	
        	pay+=0;
        	break;
        	
        case 5:    	
        	pay+=0;
        	break;
        }
        
        switch(s2){
        case 0:
        	pay+=30;
        	break;
        
        case 1:
        	pay+=15;
        	break;
        
        case 2:    	
        	pay+=10;
        	break;
        	
        case 3:    	
        	pay+=0;
        	break;
        	
        case 4:    	
        	pay+=0;
        	break;
        	
        case 5:    	
        	pay+=0;
        	break;
        }
        
        switch(s3){
        case 0:
        	pay+=30;
        	break;
        
        case 1:
        	pay+=15;
        	break;
        
        case 2:    	
        	pay+=10;
        	break;
        	
        case 3:    	
        	pay+=0;
        	break;
        	
        case 4:    	
        	pay+=0;
        	break;
        	
        case 5:    	
        	pay+=0;
        	break;
        }
        
        // Two or more reels in 3 to 5 lose the bet and pay nothing: bet 5 gives 64 - 5 = 59.
        if(s1>=3 && s2>=3 && s3>=3){
			pay=0;
			cp=cp-b;
			currentPoints.setText(cp.toString());
        }
        else if(s1>=3 && s2>=3){
			pay=0;
			cp=cp-b;
			currentPoints.setText(cp.toString());
        }
        else if(s2>=3 && s3>=3){
			pay=0;
			cp=cp-b;
			currentPoints.setText(cp.toString());
        }
        else if(s1>=3 && s3>=3){
			pay=0;
			cp=cp-b;
			currentPoints.setText(cp.toString());
        }
		else{
			// A win returns the bet plus the symbol pay without deducting the bet: reels 0, 0, 2
			// with bet 5 give 70 + 5 = 75, and points become 64 + 75 = 139.
			pay+=b;
			cp=cp+pay;
			currentPoints.setText(cp.toString());
		}
        paid.setText(pay.toString());
        
        // Reaching zero or below restarts the game as Reset does, clearing the bet so the next
        // Spin asks for one.
        if(cp<=0){
        	cp=64;
    		b=0;
    		pay=0;
    		currentPoints.setText(cp.toString());
    		bet.setText(b.toString());
    		paid.setText(pay.toString());
    		Toast.makeText(getApplicationContext(), "You lost!!", Toast.LENGTH_SHORT).show();
    	}

    }
	
    public void Bet(View view){
    	Toast.makeText(getApplicationContext(), "Place a bet", Toast.LENGTH_SHORT).show();
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

    	alert.setTitle("Bet");
    	alert.setMessage("What amount would you like to bet:");

    	// Set an EditText view to get user input 
    	final EditText input = new EditText(this);
    	alert.setView(input);

    	alert.setPositiveButton("Make Bet!", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    	  bet = findViewById(R.id.bet);
  		  // Empty or non-numeric text makes no bet.
  		  try {
  			// Text that parses to zero or a negative number is kept as the bet, and Spin then
  			// refuses to play it.
  			b = Integer.parseInt(input.getText().toString());
  		  } catch (NumberFormatException e) {
  			b = 0;
  		  }
  		  // A bet above the current points is replaced by 0; a bet equal to them is allowed.
  		  if(b>cp){
  			b=0;
  			bet.setText(b.toString());  			
  			Toast.makeText(getApplicationContext(), "Cannot bet more points that you have", Toast.LENGTH_SHORT).show();
  		  }
  		  bet.setText(b.toString());
    	  }
    	});

    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int whichButton) {
    	  // Canceled.
    	  }
    	});

    	alert.show();
	}
    
    /**
     * Restores the starting state of 64 points, no bet and no pay, without changing the reel
     * images.
     */
    public void Reset(View view){
		currentPoints = findViewById(R.id.current_points);
		bet = findViewById(R.id.bet);
		paid = findViewById(R.id.paid);
		cp=64;
		b=0;
		pay=0;
		currentPoints.setText(cp.toString());
		bet.setText(b.toString());
		paid.setText(pay.toString());
		Toast.makeText(getApplicationContext(), "All fields cleared", Toast.LENGTH_SHORT).show();
    }
    
}

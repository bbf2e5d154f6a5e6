/*
 * Builds and runs the bubble board: a grid of 12 rows by 8 columns of Ball actors, laid out in
 * offset rows under a top bar, plus the one ball in flight and the balls animating off the board.
 * checkBall moves the flying ball, snaps it into a grid cell and flood-fills same-type neighbours.
 * When a group of three or more forms, it also clears every ball no longer connected to row 0.
 * Cleared balls go into removeBalls, which checkRemoveBalls moves until they leave the screen and
 * then turns into floating score text. numBubble, score and curNumOfTypes follow the grid as cells
 * are filled and cleared.
 */
package com.syreria.fruitshooter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.MoveTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.syreria.fruitshooter.res.ResourceHolder;
import com.syreria.fruitshooter.utils.ScreenUtils;
import com.draderix.game.base.ui.CustomImage;
import com.draderix.game.base.ui.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

public class BallPanel extends Group {
	/**
	 * Distinct types present when the board was built; filled once at the end of init and not
	 * changed afterwards in this class.
	 */
	List<Integer> initNumOfTypes = new ArrayList<Integer>();
	/**
	 * Distinct types on the board; rebuilt from the grid after a shot that clears nothing, and a
	 * set other code may add to.
	 */
	Set<Integer> curNumOfTypes = new HashSet<Integer>();
	Ball shootingBall; 
	private int[][] data; 
	/**
	 * Row 0 is the top row; a null cell is empty.
	 */
	private Ball[][] balls;
	/**
	 * Count of balls in the grid: raised in init and on each snap, lowered for each cleared or
	 * fallen ball.
	 */
	int numBubble;
	/**
	 * rowsY[i] is the bottom edge y of row i in panel coordinates; getBallPosition compares
	 * against it.
	 */
	float[] rowsY;
	float[] colsX;
	/**
	 * Balls already taken out of the grid but still on screen, animating away.
	 */
	private List<Ball> removeBalls;
	int score;
	CustomImage topBar;
	
	public BallPanel(int[][] data) {
		super();
		this.data = data;
		balls = new Ball[12][8];
		rowsY = new float[12];
		colsX = new float[8];
		init();
		removeBalls = new ArrayList<Ball>();
	}
	
	public void init() {
		width = ScreenUtils.get().screenWidth;
		height = ScreenUtils.get().screenHeight;
		originX = width / 2;
		originY = height / 2;
		topBar = new CustomImage(res().topbar);
		topBar.width = ScreenUtils.get().screenWidth;
		topBar.height = 32 * ScreenUtils.get().scaleY;
		topBar.x = 0;
		topBar.y = ScreenUtils.get().screenHeight - topBar.height;
		addActor(topBar);
		res().topBarHeight = topBar.height;
		// Each data row needs at least 8 entries and there may be at most 12 rows; a value above 0
		// is a ball type, and 0 or less leaves the cell empty.
		for (int i = 0; i < data.length; i++) {
			int[] rowBalls = data[i];
			Ball[] bs = new Ball[8];
			for (int j = 0; j < 8; j++) {
				if (rowBalls[j] > 0) {
					Ball b = new Ball(rowBalls[j]);
					b.width = 53 * ScreenUtils.get().scaleX;
					b.height = 53 * ScreenUtils.get().scaleX;
					b.originX = b.width / 2;
					b.originY = b.height / 2;
					// Rows step down 47 units while balls are 53 high, so rows overlap as in a hex
					// layout; using scaleX here keeps the grid's shape tied to the ball size.
					b.y = height - topBar.height - ((i + 1) * 47) * ScreenUtils.get().scaleX;
					// Odd rows start 27 units (half of the 54-unit column step) to the right of
					// even rows; getNeighbors depends on this stagger.
					if (i % 2 == 0) {
						b.x = 8 * ScreenUtils.get().scaleX + j * 54 * ScreenUtils.get().scaleX;
					}
					else {
						b.x = 35 * ScreenUtils.get().scaleX + j * 54 * ScreenUtils.get().scaleX;
					}
					addActor(b);
					bs[j] = b;
					numBubble++;
					curNumOfTypes.add(rowBalls[j]);
				}
				else {
					bs[j] = null;
				}
			}
			balls[i] = bs;
		}
		
		for (int i = 0; i < 12; i++) {
			rowsY[i] = height - topBar.height - ((i + 1) * 47 * ScreenUtils.get().scaleX);
		}
		
		for (int i = 0; i < 8; i++) {
			colsX[i] = 8 * ScreenUtils.get().scaleX + i * 54 * ScreenUtils.get().scaleX;
		}
		
		initNumOfTypes.addAll(curNumOfTypes);
	}
	
	/**
	 * A grid cell; equals compares row and column so List.contains and Stack.contains in the flood
	 * fills match cells by value.
	 */
	public class Position {
		public Position() {
		}
		
		public Position(int row, int col) {
			this.row = row;
			this.col = col;
		}
		int row, col;
		
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Position) {
				Position pos = (Position) obj;
				return row == pos.row && col == pos.col;
			}
			return false;
		}
		
		@Override
		public String toString() {
			return "[row: " + row + "; col: " + col + "]";
		}
	}
	
	public Position getBallPosition(Ball b) {
		Position pos = new Position();
		int row = 11, col;
		for (int i = 0; i < 12; i++) {
			// Scanning from the top, the ball's row is the first one whose bottom line, raised by
			// a sixth of the ball height, lies below the ball's centre; row 11 if none does.
			if (b.y + b.originY > rowsY[i] + b.height / 6) {
				row = i;
				break;
			}
		}
		if (row == 6) {
			System.out.println();
		}
		// Subtracting the row offset minus half a cell makes the int cast round to the nearest
		// column: with scale 1 on an even row, x = 120 gives (120 + 19) / 54 = 2.57, so column 2,
		// whose ball sits at x = 116.
		col = (int) ((b.x - ((row % 2) * 27 + 8 - 27) * ScreenUtils.get().scaleX) / (54 * ScreenUtils.get().scaleX));
		if (col < 0) {
			col = 0;
		}
		if (col > 7) {
			col = 7;
		}
		// If the cell is taken, the first empty one of right, left, below, below-right and
		// below-left is used; if all are full the occupied cell is returned, and checkBall then
		// does not snap.
		if (balls[row][col] != null) {
			if (col < 7 && balls[row][col + 1] == null) {
				col++;
			}
			else if (col > 0 && balls[row][col - 1] == null) {
				col--;
			}
			else if (row < 11 && balls[row + 1][col] == null) {
				row++;
			}
			else if (row < 11 && col < 7 && balls[row + 1][col + 1] == null) {
				row++;
				col++;
			}
			else if (row < 11 && col > 0 && balls[row + 1][col - 1] == null) {
				row++;
				col--;
			}
		}
		pos.col = col;
		pos.row = row;
		return pos;
	}
	
	/**
	 * Up to six hex neighbours, fewer at edges: even rows reach diagonally to columns col-1 and
	 * col, odd rows to col and col+1, so (2,3) yields (2,2), (1,2), (3,2), (2,4), (1,3), (3,3).
	 */
	private Vector<Position> getNeighbors(Position pos) {
		Vector<Position> neighbors = new Vector<BallPanel.Position>();
		int row = pos.row, col = pos.col;
		if (row % 2 == 0) {
			if (col > 0) {
				neighbors.add(new Position(row, col - 1));
				if (row > 0) {
					neighbors.add(new Position(row - 1, col - 1));
				}
				if (row < 11) {
					neighbors.add(new Position(row + 1, col - 1));
				}
			}
			if (col < 7) {
				neighbors.add(new Position(row, col + 1));
			}
			if (row > 0) {
				neighbors.add(new Position(row - 1, col));
			}
			if (row < 11) {
				neighbors.add(new Position(row + 1, col));
			}
		}
		else {
			if (col > 0) {
				neighbors.add(new Position(row, col - 1));
			}
			if (col < 7) {
				neighbors.add(new Position(row, col + 1));
				if (row > 0) {
					neighbors.add(new Position(row - 1, col + 1));
				}
				if (row < 11) {
					neighbors.add(new Position(row + 1, col + 1));
				}
			}
			if (row > 0) {
				neighbors.add(new Position(row - 1, col));
			}
			if (row < 11) {
				neighbors.add(new Position(row + 1, col));
			}
		}
		return neighbors;
	}
	
	/**
	 * Builds the same neighbour set as getNeighbors; both flood fills use this one.
	 */
	private Vector<Position> getNeighborsForFalling(Position pos) {
		Vector<Position> neighbors = new Vector<BallPanel.Position>();
		int row = pos.row, col = pos.col;
		if (row % 2 == 0) {
			if (col > 0) {
				neighbors.add(new Position(row, col - 1));
				if (row > 0) {
					neighbors.add(new Position(row - 1, col - 1));
				}
				if (row < 11) {
					neighbors.add(new Position(row + 1, col - 1));
				}
			}
			if (col < 7) {
				neighbors.add(new Position(row, col + 1));
			}
			if (row > 0) {
				neighbors.add(new Position(row - 1, col));
			}
			if (row < 11) {
				neighbors.add(new Position(row + 1, col));
			}
		}
		else {
			if (col > 0) {
				neighbors.add(new Position(row, col - 1));
			}
			if (col < 7) {
				neighbors.add(new Position(row, col + 1));
				if (row > 0) {
					neighbors.add(new Position(row - 1, col + 1));
				}
				if (row < 11) {
					neighbors.add(new Position(row + 1, col + 1));
				}
			}
			if (row > 0) {
				neighbors.add(new Position(row - 1, col));
			}
			if (row < 11) {
				neighbors.add(new Position(row + 1, col));
			}
		}
		return neighbors;
	}
	
	/**
	 * Depth-first fill over connected cells of the starting ball's type; the start cell must hold
	 * a ball, and the result includes it.
	 */
	private List<Position> getRemoveList(Position shootingPos) {
		List<Position> removes = new ArrayList<BallPanel.Position>();
		Stack<Position> checkList = new Stack<BallPanel.Position>();
		checkList.push(shootingPos);
		Ball firstBall = balls[shootingPos.row][shootingPos.col];
		List<Position> checked = new ArrayList<BallPanel.Position>();
		while (!checkList.empty()) {
			Position curPos = checkList.pop();
			removes.add(curPos);
			checked.add(curPos);
			Vector<Position> neighbors = getNeighborsForFalling(curPos);
			for (int i = 0; i < neighbors.size(); i++) {
				Position nPos = neighbors.get(i);
				if (balls[nPos.row][nPos.col] != null) {
					if (balls[nPos.row][nPos.col].getType() == firstBall.getType()) {
						// Skipping cells already visited or queued keeps each cell in removes once
						// and lets the loop end.
						if (!checked.contains(nPos) && !checkList.contains(nPos)) {
							checkList.push(nPos);
						}
					}
				}
			}
		}
		return removes;
	}
	
	/**
	 * Every ball not linked through occupied cells to row 0 counts as detached.
	 */
	private List<Position> getFallingList() {
		List<Position> fallings = new ArrayList<Position>();
		Stack<Position> checkList = new Stack<BallPanel.Position>();
		List<Position> checked = new ArrayList<BallPanel.Position>();
		// add initial cell
		for (int i = 0; i < 8; i++) {
			if (balls[0][i] != null) {
				checkList.push(new Position(0, i));
			}
		}
		// Unlike getRemoveList, this walk follows occupied cells of any type, starting from every
		// ball in row 0.
		while (!checkList.empty()) {
			Position curPos = checkList.pop();
			checked.add(curPos);
			Vector<Position> neighbors = getNeighborsForFalling(curPos);
			for (int i = 0; i < neighbors.size(); i++) {
				Position nPos = neighbors.get(i);
				if (balls[nPos.row][nPos.col] != null) {
					if (!checked.contains(nPos) && !checkList.contains(nPos)) {
						checkList.push(nPos);
					}
				}
			}
		}
		for (int row = 0; row < 12; row++) {
			for (int col = 0; col < 8; col++) {
				Position pos = new Position(row, col);
				if (balls[row][col] != null && !checked.contains(pos)) {
					fallings.add(pos);
				}
			}
		}
		return fallings;
	}
	
	/**
	 * Returns -1 while no ball is flying or it is still moving, 0 when it snaps without clearing
	 * anything, and 1 when it snaps and clears a group.
	 */
	public int checkBall(float delta) {
		if (shootingBall != null) {
			shootingBall.move(delta);
			Position pos = getBallPosition(shootingBall);
			Vector<Position> neighbors = getNeighbors(pos);
			// The ball stops when it touches an occupied neighbour or reaches row 0, and in both
			// cases only if its computed cell is empty; otherwise it keeps flying next call.
			if ((checkColisions(shootingBall, pos, neighbors) && balls[pos.row][pos.col] == null) || (pos.row == 0 && balls[pos.row][pos.col] == null)) {
				shootingBall.stopFlying();
				// Snaps to exactly the coordinates init gives a ball in that cell.
				shootingBall.y = height - topBar.height - ((pos.row + 1) * 47 * ScreenUtils.get().scaleX);
				if (pos.row % 2 == 0) {
					shootingBall.x = 8 * ScreenUtils.get().scaleX + pos.col * 54 * ScreenUtils.get().scaleX;
				}
				else {
					shootingBall.x = 35 * ScreenUtils.get().scaleX + pos.col * 54 * ScreenUtils.get().scaleX;
				}
				balls[pos.row][pos.col] = shootingBall;
				shootingBall = null;
				numBubble++;
				// The new ball is already in the grid, so it counts toward the group: landing
				// beside two of its type gives a list of 3 and a clear.
				List<Position> removes = getRemoveList(pos);
				if (removes.size() >= 3) {
					for (int i = 0; i < removes.size(); i++) {
						Position rmPos = removes.get(i);
						Ball b = balls[rmPos.row][rmPos.col];
						balls[rmPos.row][rmPos.col] = null;
						b.jump();
						removeBalls.add(b);
						score += b.getScore();
						numBubble--;
					}
					// After the group is gone, balls cut off from row 0 are cleared the same way
					// and also add their score.
					List<Position> fallings = getFallingList();
					for (int i = 0; i < fallings.size(); i++) {
						Position rmPos = fallings.get(i);
						Ball b = balls[rmPos.row][rmPos.col];
						balls[rmPos.row][rmPos.col] = null;
						b.jump();
						removeBalls.add(b);
						score += b.getScore();
						numBubble--;
					}
					fallings = getFallingList();
					for (int i = 0; i < fallings.size(); i++) {
						Position rmPos = fallings.get(i);
						Ball b = balls[rmPos.row][rmPos.col];
						balls[rmPos.row][rmPos.col] = null;
						b.jump();
						removeBalls.add(b);
						score += b.getScore();
						numBubble--;
					}
					return 1;
				}
				else {
					// On a shot that clears nothing, the type set is rebuilt from every occupied
					// cell.
					curNumOfTypes.clear();
					for (int i = 0; i < 12; i++) {
						for (int j = 0; j < 8; j++) {
							if (balls[i][j] != null) {
								curNumOfTypes.add(balls[i][j].getType());
							}
						}
					}
				}
				return 0;
			}
		}
		else {
			return -1;
		}
		return -1;
	}
	
	/**
	 * Shows "+score" rising 20 units and fading over half a second at the ball's x and a fixed low
	 * y; it is added to the panel's parent, so the panel must already have one.
	 */
	public void onScore(Ball b) {
		final TextView t = new TextView(res().font, "");
		t.x = b.x;
		t.y = 30 * ScreenUtils.get().scaleY;
		t.setText("+" + b.getScore());
		t.color.set(Color.YELLOW);
		t.scaleX = 26 * ScreenUtils.get().scaleX / 34;
		t.scaleY = 26 * ScreenUtils.get().scaleY / 34;
		parent.addActor(t);
		MoveTo move = MoveTo.$(t.x, t.y + 20, 0.5f);
		move.setCompletionListener(new OnActionCompleted() {
			
			@Override
			public void completed(Action action) {
				// Move and fade share the 0.5 second duration, so the text is removed as it
				// becomes invisible.
				t.remove();
			}
		});
		FadeTo fade = FadeTo.$(0f, 0.5f);  
        Parallel par = Parallel.$(move, fade);
        t.action(par);
	}
	
	/**
	 * Returns how many cleared balls are still on screen; 0 means every removal animation has
	 * finished.
	 */
	public int checkRemoveBalls(float delta) {
		// Finished balls are gathered apart and removed after the loop, since removing from
		// removeBalls while iterating it would throw ConcurrentModificationException.
		List<Ball>  needToRemove = new ArrayList<Ball>();  
		for (Ball b : removeBalls) {
			b.move(delta);
			if (b.y < 0) {
				removeActor(b);
				needToRemove.add(b);
				onScore(b);
			}
		}
		removeBalls.removeAll(needToRemove);
		return removeBalls.size();
	}
	
	/**
	 * True as soon as b hits any occupied cell among the given neighbours; empty cells are
	 * skipped.
	 */
	public boolean checkColisions(Ball b, Position shootingPos, Vector<Position> neighbors) {
		for (int i = 0; i < neighbors.size(); i++) {
			Position curPos = neighbors.elementAt(i);
			Ball current = balls[curPos.row][curPos.col];
			if (current != null) {
				if (b.hitBall(current)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the bottom-edge y, in parent coordinates, of the lowest row holding any ball; with
	 * an empty grid row stays -1 and the result is the top bar's lower edge.
	 */
	public float getLowestRowY() {
		int row = -1;
		for (int i = 11; i >= 0; i--) {
			for (int j = 0; j < 8; j++) {
				if (balls[i][j] != null) {
					row = i;
					break;
				}
			}
			if (row >= 0) {
				break;
			}
		}
		return ((y + height - topBar.height) - ((row + 1) * 47 * ScreenUtils.get().scaleX));
	}
	
	public int getBallCount() {
		return numBubble;
	}
	
	public ResourceHolder res() {
		return ResourceHolder.get();
	}

	public List<Integer> getInitNumOfTypes() {
		return initNumOfTypes;
	}

	public Set<Integer> getCurNumOfTypes() {
		return curNumOfTypes;
	}
	
	public Ball getShootingBall() {
		return shootingBall;
	}
	
	/**
	 * Added as a child so it is drawn; checkBall then moves it each call until it snaps.
	 */
	public void setShootingBall(Ball shootingBall) {
		this.shootingBall = shootingBall;
		addActor(shootingBall);
	}
	
	public int getScore() {
		return score;
	}
}

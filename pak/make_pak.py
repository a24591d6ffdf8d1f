#!/usr/bin/env python3
# Builds src/main/assets/data.pak (laid out by K.OFFSETS / K.SIZES), the placeholder drawables
# in src/main/res/drawable, and the level data solved by a search over StageGame's rules.
# Run from the project root: /usr/bin/python3 pak/make_pak.py   (needs Debian's python3-pil)
import io, os, re, struct, wave
from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
KJAVA = os.path.join(ROOT, 'src/main/java/com/jalreto/game/funzybloc/K.java')

# ---- K tables ----
def read_tables():
	src = open(KJAVA).read()
	sizes = [int(v) for v in re.search(r'table\s*=\s*new int\[\]\s*\{([^}]*)\}', src).group(1).split(',')]
	offsets = [0] * len(sizes)
	for i, v in re.findall(r'table\[(\d+)\]\s*=\s*(\d+);', src):
		offsets[int(i)] = int(v)
	return offsets, sizes

# ---- placeholder art ----
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'

def font(size):
	return ImageFont.truetype(FONT, size) if os.path.exists(FONT) else ImageFont.load_default()

def image(w, h, shape, col, text=None):
	im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
	d = ImageDraw.Draw(im)
	box = (0, 0, w - 1, h - 1)
	if shape == 'rect':
		d.rectangle(box, fill=col)
	elif shape == 'round':
		d.rounded_rectangle(box, radius=max(2, min(w, h) // 4), fill=col)
	elif shape == 'circle':
		d.ellipse(box, fill=col)
	elif shape == 'ring':
		d.ellipse(box, outline=col, width=max(2, w // 8))
	elif shape == 'oval':  # squashed ball
		d.ellipse((0, h // 6, w - 1, h - 1 - h // 6), fill=col)
	elif shape == 'small':  # small square in the middle (the hole, drawn turning)
		d.rectangle((w // 4, h // 4, w - 1 - w // 4, h - 1 - h // 4), fill=col)
	elif shape == '<':
		d.polygon([(0, h / 2), (w - 1, 0), (w - 1, h - 1)], fill=col)
	elif shape == '>':
		d.polygon([(0, 0), (w - 1, h / 2), (0, h - 1)], fill=col)
	elif shape == '^':
		d.polygon([(w / 2, 0), (w - 1, h - 1), (0, h - 1)], fill=col)
	if text:
		ink = (0, 0, 0) if 0.299 * col[0] + 0.587 * col[1] + 0.114 * col[2] > 150 else (255, 255, 255)
		size = int(h * 0.6)
		while size > 6 and d.textlength(text, font=font(size)) > w * 0.85:
			size -= 1
		d.text((w / 2, h / 2), text, fill=ink, font=font(size), anchor='mm')
	return im

def png(im):
	buf = io.BytesIO()
	im.save(buf, 'PNG', optimize=True)
	return buf.getvalue()

BLUE, ORANGE, GOLD, GREEN, RED, GREY = (46, 109, 180), (230, 130, 30), (240, 190, 40), (50, 170, 80), (200, 50, 50), (128, 128, 136)
BLOCS = [(220, 60, 60), (240, 140, 40), (235, 210, 50), (70, 180, 70), (50, 190, 200), (60, 100, 220), (150, 70, 200), (230, 100, 170)]
GFX = {
	0: (48, 48, '<', (200, 200, 230)), 1: (48, 48, '>', (200, 200, 230)),
	2: (320, 480, 'rect', (24, 30, 56)), 3: (128, 128, 'rect', (255, 200, 40)),
	4: (260, 50, 'round', BLUE), 5: (48, 48, 'circle', GREY), 6: (48, 48, 'circle', (255, 230, 60)),
	7: (260, 50, 'round', ORANGE), 8: (48, 48, 'round', GREEN, '\u2713'), 9: (48, 48, 'round', GREY),
	10: (30, 30, '^', GOLD), 11: (48, 72, 'round', (240, 200, 160)),
	12: (48, 48, 'round', BLUE, '<'), 13: (48, 48, 'round', ORANGE, '<'),
	14: (48, 48, 'round', BLUE, '>'), 15: (48, 48, 'round', ORANGE, '>'),
	16: (40, 30, '<', (220, 220, 240)), 17: (48, 48, 'round', GREY, 'Lock'),
	18: (48, 48, 'round', RED), 19: (48, 48, 'round', GREEN), 20: (48, 48, 'round', GOLD),
	21: (48, 48, 'rect', (130, 30, 30), 'Lock'), 22: (280, 100, 'round', (120, 60, 170), 'Puzzle'),
	23: (40, 30, '>', (220, 220, 240)), 24: (10, 50, 'round', (200, 200, 210)),
	25: (48, 48, 'circle', (40, 150, 150), 'Snd'), 26: (8, 8, 'rect', (200, 200, 210)), 27: (48, 48, '^', GOLD),
	36: (24, 24, 'ring', GOLD), 37: (24, 24, 'circle', (240, 240, 240)), 38: (24, 24, 'circle', (150, 200, 255)),
	39: (24, 24, 'round', (30, 120, 60)), 40: (24, 24, 'circle', (90, 40, 140)), 41: (24, 24, 'rect', (90, 90, 96)),
	42: (48, 48, 'round', GOLD, 'Top'), 43: (48, 48, 'round', (40, 150, 150), 'App'),
	44: (48, 48, 'round', (59, 89, 152), 'f'), 45: (48, 48, 'round', GREY, 'Set'), 46: (48, 48, 'round', GREEN, 'Share'),
}
for i, c in enumerate(BLOCS):
	GFX[28 + i] = (24, 24, 'round', c)

def drawables(folder):
	os.makedirs(folder, exist_ok=True)
	arena = image(320, 480, 'rect', (24, 30, 56))
	arena.paste(image(288, 288, 'rect', (36, 46, 84)), (16, 96))
	files = {
		'icon': image(48, 48, 'round', ORANGE, 'P'), 'mmusiaicon': image(48, 48, 'round', BLUE, 'More'),
		'arena': arena, 'vortex': image(*GFX[40][:4]), 'border': image(*GFX[36][:4]),
		'hole': image(24, 24, 'small', (10, 10, 20)), 'ball': image(24, 24, 'circle', (240, 240, 240)),
		'ballq': image(24, 24, 'oval', (240, 240, 240)), 'button': image(*GFX[4]), 'button_dw': image(*GFX[7]),
		'disk': image(48, 48, 'circle', ORANGE, 'Hint'),
	}
	for name, im in files.items():
		with open(os.path.join(folder, name + '.png'), 'wb') as f:
			f.write(png(im))
	return sorted(files)

# ---- sounds and change log ----
def silent_wav():
	buf = io.BytesIO()
	w = wave.open(buf, 'wb')
	w.setnchannels(1); w.setsampwidth(1); w.setframerate(8000)
	w.writeframes(b'\x80' * 800)  # 0.1 s of 8-bit silence
	w.close()
	return buf.getvalue()

CHANGELOG = """version 1.0: first release.
version 1.0: three worlds of puzzles, story mode and time attack.
version 1.0: hint button plays the solution of the level.
"""

# ---- the rules of StageGame, on a 144-char board string (index row*12+col) ----
# '.' empty, '#' wall, 'B' movable bloc, 'o' ball, 'O' hole, 'Q' ball on a hole
ROT = {1: [0] * 144, 0: [0] * 144}  # move byte -> (new index -> old index)
for y in range(12):
	for x in range(12):
		ROT[1][(11 - x) * 12 + y] = y * 12 + x  # byte>0: actionRotate(false), rotateRight (x,y)->(y,11-x)
		ROT[0][x * 12 + 11 - y] = y * 12 + x    # byte 0: actionRotate(true), rotateLeft (x,y)->(11-y,x)
WIN, LOSS = 'win', 'loss'

def fall(c):
	"""fall() then the end of the falling phase: returns the new board, WIN or LOSS."""
	c = list(c)
	for y in range(10, -1, -1):
		for x in range(12):
			i = y * 12 + x
			b = 'o' if c[i] == 'Q' else c[i]
			if b not in 'Bo':
				continue
			f = y
			for k in range(y + 1, 12):
				d = c[k * 12 + x]
				if d in '.O':
					if d == 'O':  # a ball drops into the hole, anything else stops above it
						if b == 'o':
							f = k
						break
				else:
					if d in 'oQ' and b != 'o':  # a bloc landing on a ball squeezes it
						return LOSS
					break
				f = k
			if f != y:
				c[i] = 'O' if c[i] == 'Q' else '.'
				j = f * 12 + x
				c[j] = 'Q' if c[j] == 'O' else b
	s = ''.join(c).replace('Q', 'O')  # balls resting on holes leave the board
	return s if 'o' in s else WIN

def move(s, m):
	p = ROT[m]
	return fall(''.join([s[p[i]] for i in range(144)]))

def solve(s0):
	"""Breadth-first search from the level start; the shortest move list that wins."""
	s = fall(s0)
	assert s not in (WIN, LOSS), 'the level start must neither win nor lose'
	prev = {s: None}
	q = [s]
	while q:
		nq = []
		for s1 in q:
			for m in (1, 0):
				t = move(s1, m)
				if t == WIN:
					moves = [m]
					while prev[s1]:
						s1, m = prev[s1]
						moves.append(m)
					return moves[::-1]
				if t != LOSS and t not in prev:
					prev[t] = (s1, m)
					nq.append(t)
		q = nq
	return None

def replay(blocs, moves):
	"""Plays the InfoBloc list the way StageGame does, Bloc by Bloc; the result after each fall."""
	class Bl:
		pass
	hi, lo, high = {}, {}, []
	for x, y, c, t in blocs:
		b = Bl(); b.type, b.fix, b.x, b.y, b.fy, b.squeeze, b.enabled = c, c in (1, 3), x, y, y, False, True
		if c == 3:
			lo[x, y] = b
		else:
			hi[x, y] = b; high.append(b)
	out = []
	for m in [None] + moves:
		if m is not None:
			new = {}
			for (x, y), b in hi.items():
				nx, ny = (y, 11 - x) if m else (11 - y, x)
				new[nx, ny] = b; b.x, b.y, b.fy = nx, ny, ny
			hi = new
			lo = {((y, 11 - x) if m else (11 - y, x)): b for (x, y), b in lo.items()}
		squeeze = False
		for y in range(10, -1, -1):
			for x in range(12):
				b = hi.get((x, y))
				if b is None or b.fix:
					continue
				f = y
				for k in range(y + 1, 12):
					c = hi.get((x, k))
					if c is None:
						if (x, k) in lo:
							if b.type == 4:
								f = k
							break
					else:
						if c.type == 4 and b.type != 4:
							squeeze = c.squeeze = True
							f = k
						break
					f = k
				if f != y:
					del hi[x, y]; hi[x, f] = b; b.fy = f
		count = 1 if squeeze else 0
		for b in high:
			b.y = b.fy
			if b.type == 4:
				if b.squeeze:
					b.enabled = False
				else:
					if (b.x, b.y) in lo:
						hi.pop((b.x, b.y), None); b.enabled = False
					if b.enabled:
						count += 1
		out.append(LOSS if squeeze else WIN if count == 0 else '')
		if out[-1]:
			break
	return out

# ---- levels ----
TILE = {'#': (1, 1), 'O': (3, 0), 'o': (4, 0)}  # char -> (kind, t); digits -> (2, t of BLOC1..8)
TILE.update({str(d): (2, t) for d, t in zip(range(1, 9), (2, 5, 6, 7, 8, 9, 10, 11))})  # StageGame.TILES[t-1]

def read_levels(path):
	worlds, grid = [], []
	for line in open(path).read().splitlines() + ['']:
		line = line.strip()
		if line.startswith(';'):
			continue
		if line == 'world':
			worlds.append([])
		elif line:
			grid.append(line)
		elif grid:
			assert len(grid) == 12 and all(len(r) == 12 for r in grid), 'levels are 12x12 grids'
			worlds[-1].append(grid); grid = []
	return worlds

def level_bytes(grid, summary, w, l):
	blocs = [(x, y) + TILE[ch] for y, row in enumerate(grid) for x, ch in enumerate(row) if ch != '.']
	board = ''.join('B' if ch.isdigit() else ch for row in grid for ch in row)
	moves = solve(board)
	assert moves, 'level %d-%d has no solution' % (w, l)
	res = replay(blocs, moves)
	assert res == [''] * len(moves) + [WIN], 'level %d-%d: replay %s' % (w, l, res)
	summary.append((w, l, len(blocs), len(moves)))
	data = struct.pack('>h', len(blocs)) + b''.join(struct.pack('>4b', *b) for b in blocs)
	return data + struct.pack('>b', len(moves)) + bytes(moves)

def levels_resource(worlds, summary):
	head = struct.pack('>b', len(worlds))
	body = b''
	pos = 1 + 4 * len(worlds)
	chunks = []
	for w, levels in enumerate(worlds):
		lv = [level_bytes(g, summary, w + 1, l + 1) for l, g in enumerate(levels)]
		whead_len = 1 + 4 * len(lv)
		offs, p = [], pos + whead_len
		for d in lv:
			offs.append(p); p += len(d)
		head += struct.pack('>i', pos)
		chunks.append(struct.pack('>b', len(lv)) + b''.join(struct.pack('>i', o) for o in offs) + b''.join(lv))
		pos = p
	return head + b''.join(chunks)

# ---- the pack ----
def main():
	offsets, sizes = read_tables()
	res = {i: png(image(*GFX[i])) for i in range(47)}
	res[47] = CHANGELOG.encode('utf-8')
	summary = []
	res[48] = levels_resource(read_levels(os.path.join(ROOT, 'pak/levels.txt')), summary)
	for i in range(49, 57):
		res[i] = silent_wav()
	pak = bytearray(offsets[-1] + sizes[-1])
	assert len(pak) == 490960 and all(offsets[i] + sizes[i] == offsets[i + 1] for i in range(56))
	for i, data in res.items():
		assert len(data) <= sizes[i], 'resource %d: %d bytes > slot %d' % (i, len(data), sizes[i])
		pak[offsets[i]:offsets[i] + len(data)] = data
	os.makedirs(os.path.join(ROOT, 'src/main/assets'), exist_ok=True)
	with open(os.path.join(ROOT, 'src/main/assets/data.pak'), 'wb') as f:
		f.write(pak)
	names = drawables(os.path.join(ROOT, 'src/main/res/drawable'))
	print('world level blocs moves')
	for s in summary:
		print('%5d %5d %5d %5d' % s)
	lengths = sorted(set(s[3] for s in summary))
	print('data.pak: %d bytes; drawables: %s' % (len(pak), ', '.join(names)))
	print('solution lengths:', lengths)
	missing = [n for n in range(1, 21) if n not in lengths]
	assert not missing, 'no level with %s moves' % missing
	assert all(s[3] <= 3 for s in summary[:5]), 'the first five levels must take 1 to 3 moves'

main()
